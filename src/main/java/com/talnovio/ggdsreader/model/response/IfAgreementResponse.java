package com.talnovio.ggdsreader.model.response;


/**
 * "N" in data while the user has not agreed.
 */
public class IfAgreementResponse extends ResponseBean<String> {
}
