/*
 * Exposes REST endpoints under /items that read and write items through one injected
 * ItemRepository, which is the only state the controller holds. Most handlers pass request
 * parameters straight to a repository query and return its result. The range and randomItems
 * handlers instead build lists by looking up individual numeric ids and skip ids that have no
 * stored item. Creating an item fills its min and max size from the given size and assigns the
 * next id before saving.
 */
package com.hackathon.aggregator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
class ItemController {

    /**
     * Single data source for every endpoint, supplied once through the constructor and never
     * reassigned.
     */
    private final ItemRepository repository;

    ItemController(ItemRepository repository) {
        this.repository = repository;
    }

    @CrossOrigin
    @GetMapping("/items")
    List<Item> all(@RequestParam(required = false) String price,
                   @RequestParam(required = false) String size,
                   @RequestParam(required = false) String name) {
        // Only the first non-null filter is applied, checked in the order price, size, name; for
        // example price=10&name=x ignores name, and a request with no filter returns every item.
        if (price != null) {
            return repository.findByPrice(price);
        }
        if (size != null) {
            return repository.findBySize(size);
        }
        if (name != null) {
            return repository.findByName(name);
        }
        return repository.findAll();
    }
    @CrossOrigin
    @GetMapping("/items/bySize")
    List<Item> bySize(@RequestParam String[] sizes) {
        // Spring binds repeated or comma-separated sizes values into this array before handing it
        // to the repository.
        return repository.findBySizes(sizes);
    }
    @CrossOrigin
    @GetMapping("/items/range")
    List<Item> range(@RequestParam String range, @RequestParam Long startId) {
        List<Item> items = new ArrayList<>();
        long id = startId;
        long total = repository.count();
        // cannot look up more ids than there are items
        long wanted = Math.min(Integer.parseInt(range), total);
        // Ids are tried one after another from startId, and a missing id still counts toward
        // wanted; with range 3, startId 2 and no item at id 3, ids 2, 3 and 4 are tried and items
        // 2 and 4 are returned.
        for (int i = 0; i < wanted && startId <= total; i++, id++) {
            repository.findById(id).ifPresent(items::add);
        }
        return items;
    }
    /**
     * Unlike the other handlers, this one's CrossOrigin annotation names a single allowed origin.
     */
    @CrossOrigin(origins = "http://localhost:10888")
    @GetMapping("/items/priceRange")
    List<Item> priceRange(@RequestParam String min_price, @RequestParam String max_price) {
        // Both bounds must parse as integers; a non-numeric value makes parseInt throw
        // NumberFormatException, so the repository is never queried.
        int min = Integer.parseInt(min_price);
        int max = Integer.parseInt(max_price);
        return repository.priceRange(min, max);
    }

    @CrossOrigin
    @GetMapping("/items/randomItems")
    List<Item> randomItems(@RequestParam Integer amount) {
        HashSet<Integer> randomSet = new HashSet<>();
        Random random = new Random();
        List<Item> items = new ArrayList<>();
        // cannot draw more distinct ids than there are items
        long wanted = Math.min(amount, repository.count());
        // Keeps drawing until enough distinct ids exist; ids fall in 1 to count, so with 5 items
        // the draws are 1..5.
        while(randomSet.size() < wanted) {
            randomSet.add(random.nextInt((int) repository.count()) + 1);
        }
        // Ids are looked up in the set's iteration order, not draw order, and ids with no stored
        // item are skipped, so fewer than amount items can come back.
        for(int id : randomSet) {
            repository.findById((long) id).ifPresent(items::add);
        }
        return items;
    }

    /**
     * The synchronized keyword runs the maxId read and the save under this controller's lock, so
     * two concurrent posts to this instance cannot take the same id.
     */
    @CrossOrigin
    @PostMapping("/items")
    synchronized Item newItem(@RequestBody Item newItem) {
        // The size is split by SizeHelper into element 0 for the minimum and element 1 for the
        // maximum; with no size, both fields stay as they were sent.
        if (newItem.getSize() != null) {
            newItem.setMinSize(SizeHelper.toSize(newItem.getSize())[0]);
            newItem.setMaxSize(SizeHelper.toSize(newItem.getSize())[1]);
        }
        // New id is the highest stored id + 1, so with ids 1 to 7 stored the new one gets id 8.
        newItem.setId(repository.maxId() + 1);
        return repository.save(newItem);
    }

    @CrossOrigin
    @GetMapping("/items/page/{num}")
    Page<Item> getPages(@PathVariable int num) {
        // Pages are zero-based with 10 items each, so num 2 returns the 21st to 30th items in the
        // repository's default order.
        Pageable pageable = PageRequest.of(num, 10);
        return repository.findAll(pageable);
    }

    @CrossOrigin
    @GetMapping("items/shops")
    List<String> shops() {
        return repository.getShops();
    }

    @CrossOrigin
    @GetMapping("items/minPrice")
    int minPrice() {
        return repository.minPrice();
    }

    @CrossOrigin
    @GetMapping("items/maxPrice")
    int maxPrice() {
        return repository.maxPrice();
    }

    /**
     * Combined search in which name and both price bounds are required, while sizes and shops are
     * optional and arrive as null when absent.
     */
    @GetMapping("items/test/{num}")
    Page<Item> test(@PathVariable Integer num,
                    @RequestParam String name,
                    @RequestParam(required = false, value = "sizes") String[] sizes,
                    @RequestParam(required = false, value = "shops") String[] shops,
                    @RequestParam Integer min_price,
                    @RequestParam Integer max_price) {

        Pageable pageable = PageRequest.of(num, 10);
        // Shop names are lowercased before the query; without shops, every shop matches.
        for (int i = 0; shops != null && i < shops.length; i++) {
            shops[i] = shops[i].toLowerCase();
        }

        return repository.test(name, sizes, shops, min_price, max_price, pageable);
    }

}
