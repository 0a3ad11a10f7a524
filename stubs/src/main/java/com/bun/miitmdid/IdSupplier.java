// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (not the real SDK): gives the device's ids.
package com.bun.miitmdid;

public interface IdSupplier {

    String getOAID();
}
