package com.jalderen.model;

/**
 * Reply of an Api call that no screen of this app makes yet; only the type is needed.
 */
public class TaurusHistoryResponse {
}
