package com.selrotro.cubcadet.ble.in;

/**
 * Holds one response value, either as a Number or as a String. The type field records which setter
 * ran last and decides what getDataAsString returns.
 */
public class MiscellaneousResponseData {

    //******************************************************************************
    //
    // !Declarations
    //
    
    public enum MiscellaneousResponseDataType
    {
        Undefined,
        Byte,
        Int,
        Long,
        String,
    }

    //*****************************************************************************
    //
    // Exposed Functions
    //
    //*****************************************************************************
/// get miscellaneous response data type
    public MiscellaneousResponseDataType getMiscellaneousResponseDataType(){
        // Returns null until a setter runs, because the field has no initializer.
        return miscellaneousResponseDataType;
    }
    /// set miscellaneous response data type
    public void setMiscellaneousResponseDataType(MiscellaneousResponseDataType t){
        miscellaneousResponseDataType = t;
    }

    /// set data by a byte

    public void setByte(byte data){
        // Each setter changes only the type and its own field, so a value stored earlier in the
        // other field stays in place.
        miscellaneousResponseDataType = MiscellaneousResponseDataType.Byte;
        numberData = data;
    }
    /// set data by a integer

    public void setInt(int data){
        miscellaneousResponseDataType = MiscellaneousResponseDataType.Int;
        numberData = data;
    }
    /// set data by a long

    public void setLong(long data){
        miscellaneousResponseDataType = MiscellaneousResponseDataType.Long;
        numberData = data;
    }
    /// set data by a string

    public void setString(String data){
        miscellaneousResponseDataType = MiscellaneousResponseDataType.String;
        stringData = data;
    }
    /// get data as a boolean
    public boolean getDataAsBool(){
        // Only the signed low byte is tested, so 0x80 (-128) and 256 (low byte 0) both read as
        // false.
        boolean data = (numberData.byteValue() > 0);
        return data;
    }
    /// get data as a byte value
    public byte getDataAsByte(){
        // The numeric getters throw NullPointerException if only setString has been called.
        return numberData.byteValue();
    }
    /// get data as a integer value
    public int getDataAsInt(){
        return numberData.intValue();
    }
    /// get data as a long value
    public long getDataAsLong(){
        return numberData.longValue();
    }
    /// get data as a number
    public Number getDataAsNumber(){
        return numberData;
    }
    /// get data as a string
    public String getDataAsString(){
         String data;
         // Switching on a null type throws NullPointerException, so one of the setters must run
         // first.
         switch (miscellaneousResponseDataType)
         {
             // Undefined is reached only through setMiscellaneousResponseDataType and may return
             // null.
             case Undefined:
                 data = stringData;
                 break;
             case Byte:
                 data = String.format("%d", getDataAsByte());
                 break;
             case Int:
                 data = String.format("%d", getDataAsInt());
                 break;
             case Long:
                 data = String.format("%d", getDataAsLong());
                 break;
             case String:
                 data = stringData;
                 break;
             // Reached only if the enum gains a constant that is not listed here.
             default:
                 data = "This data could not be retrieved";
         }
        return data;
    }

    //*****************************************************************************
    //
    // Private / Protected
    //
    //*****************************************************************************

    /// Miscellaneous data types
    private MiscellaneousResponseDataType miscellaneousResponseDataType;
     /// number data
    private Number numberData ;
    /// string data
    private String stringData ;
}
