package com.dalratix.myride.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The data of a response that carries nothing of use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyResponse {
}
