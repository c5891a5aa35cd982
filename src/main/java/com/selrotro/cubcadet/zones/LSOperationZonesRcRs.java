/*
 * Maps zone names to the codes 0x00–0x06, 0xFA and 0xFF, which convert to one byte and back
 * through fromInteger.
 */
package com.selrotro.cubcadet.zones;

public enum LSOperationZonesRcRs implements ILSOperationZones{
         Main(0x00),
         A(0x01),
         B(0x02),
         Subzone1(0x03),
         Subzone2(0x04),
         Subzone3(0x05),
         Subzone4(0x06),
         UnIdentified(0xFA),
         CurrentSubzone(0xFF);

    private int ozones;
    private LSOperationZonesRcRs(int ozones){
        this.ozones = ozones;
    }

    @Override
    public int getOzones(){
        return this.ozones;
    }

    @Override
    public byte getByteval(){
        // Narrowing cast: 0xFA becomes -6 and 0xFF becomes -1 as signed bytes.
        return (byte) this.ozones;
    }

    public static ILSOperationZones fromInteger(int ozones) {
        switch (ozones) {
        case 0x00:
            return Main;
        case 0x01:
            return A;
        case 0x02:
            return B;
        case 0x03:
            return Subzone1;
        case 0x04:
            return Subzone2;
        case 0x05:
            return Subzone3;
        case 0x06:
            return Subzone4;
        case 0xFA:
            return UnIdentified;
        case 0xFF:
            return CurrentSubzone;
        }
        // Any code not listed returns null, including a signed byte such as -1 passed without
        // masking to 0xFF.
        return null;
    }
}
