/*
 * Receives a store search's result, or its failure message.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.searchinterface.dto.SearchResultDTO;

public interface ISearchStoreMapCallBack {
    void success(SearchResultDTO result);

    void fail(String message);
}
