/*
 * Base for the search result pages; getData starts each page's search request.
 */
package com.prirator.mm.module.fragment.search;

import com.prirator.mm.module.BasicFragment;

public abstract class BaseSearchFragment extends BasicFragment {
    public abstract void getData();
}
