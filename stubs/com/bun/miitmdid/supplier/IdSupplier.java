/*
 * Plain stand-in for the unserved MSA OAID SDK's IdSupplier: where the device ids are read.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();
}
