package com.talnovio.ggdsreader.model.response;


/**
 * The user's agreement flag and fixed commission.
 */
public class FixedYongJinResponse extends ResponseBean<DataBean> {
}
