package com.brinetec.keye5bb63c9.MahendrasStorePackage;

/**
 * Single-method callback. It receives the flag and tag exactly as the caller passes them, with no
 * stated rule on tag being non-null.
 */
public interface FilterStoreInterface {
    public void filterStore(boolean isEmpty,String tag);
}
