/*
 * A smaller zone code set (main, two subzones, and current subzone at 0x3f) with byte conversion
 * and reverse lookup.
 */
package com.selrotro.cubcadet.zones;

public enum LSOperationZonesRx implements ILSOperationZones{
        Main(0x00),
        Subzone1(0x01),
        Subzone2(0x02),
        CurrentSubzone(0x3f);

    private int ozones;
    private LSOperationZonesRx(int ozones){
        this.ozones = ozones;
    }

    @Override
    public int getOzones(){
        return this.ozones;
    }

    @Override
    public byte getByteval(){
        return (byte) this.ozones;
    }

    public static ILSOperationZones fromInteger(int ozones) {
        switch (ozones) {
        case 0x00:
            return Main;
        case 0x01:
            return Subzone1;
        case 0x02:
            return Subzone2;
        case 0x3f:
            return CurrentSubzone;
        }
        // Unlisted codes return null; every code here fits in a positive byte, so getByteval
        // values map back through fromInteger unchanged.
        return null;
    }
}
