package com.talnovio.ggdsreader.model.response;

import java.util.List;

/**
 * The hot books offered with the red pocket.
 */
public class HotBookResponse extends ResponseBean<List<DataBeanX>> {
}
