package com.hackathon.aggregator;

class SizeHelper {

    /**
     * Splits a shop's size such as "40-42" into its lower and upper bound; a single size
     * such as "44" is both.
     */
    static int[] toSize(String size) {
        String[] bounds = size.split("-");
        // A null size throws. Spaces around "-" are trimmed, and a non-numeric bound throws
        // NumberFormatException.
        return new int[] {Integer.parseInt(bounds[0].trim()), Integer.parseInt(bounds[bounds.length - 1].trim())};
    }
}
