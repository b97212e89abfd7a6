package com.banking.bankinglibrary.model.request;

/**
 * Base of the bill pay service's requests (payees, payments, eBills, payment rules); they are
 * signed and sent like the other gateway requests.
 */
public abstract class BillPayBaseRequest extends GatewayServiceRequest {
}
