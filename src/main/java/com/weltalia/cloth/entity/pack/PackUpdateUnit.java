/*
 * Carries two lists of code/quantity pairs, one for cut matches and one for pack matches.
 */
package com.weltalia.cloth.entity.pack;

import com.weltalia.cloth.entity.printrece.CodeQtyPair;

import java.util.ArrayList;

public class PackUpdateUnit {
    public ArrayList<CodeQtyPair> cutMatch;
    public ArrayList<CodeQtyPair> packMatch;
}
