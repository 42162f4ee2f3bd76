/*
 * Stores the floor, title, time and state passed to the constructor; the argument order differs
 * from the order of the field declarations.
 */
package com.bratenor.nsc1.bin;

/*跟进Model*/
public class GenJin {
    private String state;
    private String time;
    private String title;
    private String floor;
//构造
    public GenJin(String floor,String title,String time ,String state) {
        this.floor=floor;
        this.title=title;
        this.time=time;
        this.state=state;


    }
}
