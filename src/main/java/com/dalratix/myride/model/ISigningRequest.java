package com.dalratix.myride.model;

/**
 * Interface to abstract the process of obtaining a signed url
 */

public interface ISigningRequest {

  /**
   * The full request url, query string included, that is to be signed.
   */
  public String getUrl();
}
