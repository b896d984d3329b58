/*
 * Spring Data repository over Item, with derived finders by exact size and name, and JPQL queries
 * for price, size lists, inclusive price ranges, distinct shops, price extremes and the highest
 * id. It also has one paged search that combines name, size, shop and price filters.
 */
package com.hackathon.aggregator;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

interface ItemRepository extends JpaRepository<Item, Long> {

    /**
     * The price arrives as a string and is cast to Integer inside the query, so "250" matches an
     * item priced 250.
     */
    @Query("select i from Item i where i.price = cast(:price as Integer)")
    List<Item> findByPrice(String price);

    List<Item> findBySize(String size);

    List<Item> findByName(String name);

    @Query("select i from Item i where i.size in :sizes")
    List<Item> findBySizes(String[] sizes);

    /**
     * Between is inclusive at both ends, so min 100 and max 250 keep items priced 100 and 250.
     */
    @Query("select i from Item i where i.price between :min and :max")
    List<Item> priceRange(int min, int max);

    @Query("select distinct i.shop from Item i")
    List<String> getShops();

    /**
     * Coalesce turns the empty-table null into 0, so the first id derived from it becomes 1.
     */
    @Query("select coalesce(max(i.id), 0) from Item i")
    long maxId();

    @Query("select min(i.price) from Item i")
    int minPrice();

    @Query("select max(i.price) from Item i")
    int maxPrice();

    /**
     * Name is a case-insensitive substring match, so an empty name matches every item. Sizes and
     * shops are skipped when null, and the stored shop is lowercased before the in check.
     */
    @Query("select i from Item i where lower(i.name) like lower(concat('%', :name, '%'))"
            + " and (:sizes is null or i.size in :sizes) and (:shops is null or lower(i.shop) in :shops)"
            + " and i.price between :min_price and :max_price")
    Page<Item> test(String name, String[] sizes, String[] shops, Integer min_price, Integer max_price,
                    Pageable pageable);
}
