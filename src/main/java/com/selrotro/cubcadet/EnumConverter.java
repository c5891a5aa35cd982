package com.selrotro.cubcadet;

/** An enum whose constants stand for the numeric codes of the robot protocol. */
public interface EnumConverter<E extends Enum<E> & EnumConverter<E>> {
    int convert();

    E convert(int value);
}
