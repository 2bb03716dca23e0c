/*
 * Shared splitters on ':' and '*', plus per-instance token list and cursor state.
 */
package com.talnetix.iphonegallery;

import java.util.ArrayList;

public final class Tokenizer {

    public static final PeriodListBuilder colonSplitter =
            new PeriodListBuilder(new TypedWrapper(new SingleCharMatcher(':'), 13));
    public static final PeriodListBuilder starSplitter =
            new PeriodListBuilder(new TypedWrapper(new SingleCharMatcher('*'), 13));
    public final ArrayList tokens = new ArrayList<>();
    /**
     * Starts at 0 for each new instance; index, lacking an initializer, also starts at 0.
     */
    public int position = 0;
    public int index;
}
