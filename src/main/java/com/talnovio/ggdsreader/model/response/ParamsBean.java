/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.talnovio.ggdsreader.model.response;

public class ParamsBean {
}
