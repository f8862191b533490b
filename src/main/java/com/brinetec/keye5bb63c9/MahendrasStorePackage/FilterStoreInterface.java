package com.brinetec.keye5bb63c9.MahendrasStorePackage;

/**
 * Single-method callback. It receives the checked state and exam name exactly as the caller passes
 * them, with no stated rule on the exam name being non-null.
 */
public interface FilterStoreInterface {
    public void filterStore(boolean checked,String examName);
}
