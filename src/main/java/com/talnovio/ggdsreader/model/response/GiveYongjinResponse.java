package com.talnovio.ggdsreader.model.response;


/**
 * The cash-back amount in data.
 */
public class GiveYongjinResponse extends ResponseBean<String> {
}
