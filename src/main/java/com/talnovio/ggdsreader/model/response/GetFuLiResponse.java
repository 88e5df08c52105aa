package com.talnovio.ggdsreader.model.response;


/**
 * The page url (welfare or agreement) in data.
 */
public class GetFuLiResponse extends ResponseBean<String> {
}
