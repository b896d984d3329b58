/*
 * End-to-end MockMvc tests that seed four items through POST /items before each test, then check
 * listing, filtering, id assignment, paging and search against the stored data. Since the seed
 * always empties the table first, ids start at 1 in every test.
 */
package com.hackathon.aggregator;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ItemControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    ItemRepository repository;

    @BeforeEach
    void addItems() throws Exception {
        // Emptying the table makes the max id 0, so the four seeded items get ids 1 to 4.
        repository.deleteAll();
        add("{\"name\":\"Red shirt\",\"price\":100,\"size\":\"40-42\",\"shop\":\"Zara\"}");
        add("{\"name\":\"Blue jeans\",\"price\":250,\"size\":\"44\",\"shop\":\"HM\"}");
        add("{\"name\":\"Red dress\",\"price\":300,\"size\":\"42-44\",\"shop\":\"Zara\"}");
        // The scarf has no size, and its shop "hm" differs in case from "HM".
        add("{\"name\":\"Scarf\",\"price\":50,\"shop\":\"hm\"}");
    }

    ResultActions add(String json) throws Exception {
        return mvc.perform(post("/items").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Checks the exact set of returned ids, ignoring order.
     */
    ResultActions ids(String url, Integer... ids) throws Exception {
        return mvc.perform(get(url)).andExpect(jsonPath("$[*].id", containsInAnyOrder(ids)));
    }

    @Test
    void addsItemWithNextIdAndSizeBounds() throws Exception {
        add("{\"name\":\"Hat\",\"price\":20,\"size\":\"38-40\"}")
                .andExpect(jsonPath("$.id").value(5))
                .andExpect(jsonPath("$.minSize").value(38))
                .andExpect(jsonPath("$.maxSize").value(40));
        add("{\"name\":\"Cap\",\"price\":20,\"size\":\"44\"}").andExpect(jsonPath("$.maxSize").value(44));
        add("{\"name\":\"Belt\",\"price\":20}").andExpect(jsonPath("$.minSize", nullValue()));
        // Removing id 1 leaves the max id at 7, so the next item still gets 8.
        repository.deleteById(1L);
        add("{\"name\":\"Coat\",\"price\":20}").andExpect(jsonPath("$.id").value(8));
        ids("/items", 2, 3, 4, 5, 6, 7, 8);
    }

    @Test
    void listsAllOrByOneFilterInOrderPriceSizeName() throws Exception {
        ids("/items", 1, 2, 3, 4);
        // A price filter wins over size and name: only item 2 costs 250, although the size and
        // name point to items 3 and 4.
        ids("/items?price=250&size=42-44&name=Scarf", 2);
        ids("/items?size=42-44&name=Scarf", 3);
        ids("/items?name=Scarf", 4);
    }

    @Test
    void listsBySizesAndPriceRange() throws Exception {
        // Each listed size must equal an item's size text exactly: "44" finds item 2 and "40-42"
        // finds item 1.
        ids("/items/bySize?sizes=44,40-42", 1, 2);
        ids("/items/priceRange?min_price=100&max_price=250", 1, 2);
    }

    @Test
    void listsIdRangeUpToTheLastItem() throws Exception {
        // Two ids starting at 2 give 2 and 3; a range of 9 from id 4 stops at the last item.
        ids("/items/range?range=2&startId=2", 2, 3);
        ids("/items/range?range=9&startId=4", 4);
    }

    @Test
    void picksDistinctStoredItemsAtRandom() throws Exception {
        // Asking for more than four items returns each stored item once, without repeats.
        ids("/items/randomItems?amount=9", 1, 2, 3, 4);
        mvc.perform(get("/items/randomItems?amount=2")).andExpect(jsonPath("$", hasSize(2)));
    }

    @Test
    void servesPagesShopsAndPrices() throws Exception {
        mvc.perform(get("/items/page/0")).andExpect(jsonPath("$.content", hasSize(4)));
        // Page 1 is empty, so one page holds at least four items.
        mvc.perform(get("/items/page/1")).andExpect(jsonPath("$.content", hasSize(0)));
        // Distinct shops are case-sensitive, so "HM" and "hm" both appear.
        mvc.perform(get("/items/shops")).andExpect(jsonPath("$", containsInAnyOrder("HM", "Zara", "hm")));
        mvc.perform(get("/items/minPrice")).andExpect(content().string("50"));
        mvc.perform(get("/items/maxPrice")).andExpect(content().string("300"));
    }

    @Test
    void searchesByNameSizesShopsAndPrice() throws Exception {
        String red = "/items/test/0?name=RED&shops=ZARA&shops=hm&min_price=0&max_price=1000";
        // "RED" matches "Red shirt" and "Red dress" regardless of case.
        mvc.perform(get(red)).andExpect(jsonPath("$.content[*].id", containsInAnyOrder(1, 3)));
        // Item 1 has size "40-42", so only item 3 is left.
        mvc.perform(get(red + "&sizes=42-44&sizes=44")).andExpect(jsonPath("$.content[*].id", containsInAnyOrder(3)));
        // An empty name matches everything, and shop "hm" matches both "HM" and "hm" within 50 to
        // 250.
        mvc.perform(get("/items/test/0?name=&shops=hm&min_price=50&max_price=250"))
                .andExpect(jsonPath("$.content[*].id", containsInAnyOrder(2, 4)));
        // Without sizes or shops, those filters fall to their null branch and every shop is kept.
        mvc.perform(get("/items/test/0?name=red&min_price=0&max_price=1000"))
                .andExpect(jsonPath("$.content[*].id", containsInAnyOrder(1, 3)));
    }
}
