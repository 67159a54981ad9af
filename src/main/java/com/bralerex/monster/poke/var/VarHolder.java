/*
 * Declares an empty class in the var package, with no fields or methods.
 */
package com.bralerex.monster.poke.var;

public class VarHolder {
}
