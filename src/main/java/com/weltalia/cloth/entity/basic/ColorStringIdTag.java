/*
 * Pairs a StringIdTag with stroke, fill and text color ints, which stay 0 until set. maker and the
 * one-argument constructor set only tag.
 */
package com.weltalia.cloth.entity.basic;

public class ColorStringIdTag {
    public StringIdTag tag;
    public int strokeColor ;
    public int fillColor ;
    public int textColor ;
        public ColorStringIdTag (StringIdTag tag) {
            this.tag = tag;
        }
     public   static  ColorStringIdTag maker(StringIdTag classBean){
         ColorStringIdTag  c= new ColorStringIdTag();
         c.tag=classBean;
         return c;
     }

        public ColorStringIdTag () {
        }

}
