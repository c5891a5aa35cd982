/*
 * Shared contract for zone enums: an integer code, its single-byte form, and a set of generic zone
 * names.
 */
package com.selrotro.cubcadet.zones;

public interface ILSOperationZones {
    public enum GenericLSOperationZones {
      Main,
      A,
      B,
      Subzone1,
      Subzone2,
      Subzone3,
      Subzone4,
      UnIdentified,
      CurrentSubzone }
    int getOzones();
    byte getByteval();
}
