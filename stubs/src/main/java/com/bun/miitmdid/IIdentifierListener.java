// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (not the real SDK): told whether the device
// supports the ids and, when it does, given their supplier.
package com.bun.miitmdid;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
