package com.jalderen.model;

/**
 * Same reply shape as CommonStatusResponse, under the name that some Api calls use.
 */
public class CommonResponse extends CommonStatusResponse {
}
