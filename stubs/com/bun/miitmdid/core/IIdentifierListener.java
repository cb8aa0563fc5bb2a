/*
 * Plain stand-in for the unserved MSA OAID SDK's IIdentifierListener: told whether device ids are
 * supported, with the supplier to read them from.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
