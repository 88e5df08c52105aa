package com.talnovio.ggdsreader.model.response;


/**
 * Words read today and in all.
 */
public class ReadNumResponse extends ResponseBean<DataBeanXX> {
}
