/*
 * Holds one statistic row: a gender label, a number and a rotate value. The fields are set either
 * through the three-argument constructor or through setters after the empty constructor, and
 * toString prints all three.
 */
package com.bratenor.nsc1.bin;

public class PersonnelStatisticalBean {


    private String gender;
    private int number;
    private int rotate;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public PersonnelStatisticalBean() {

    }

    /**
     * The arguments are stored as given, with no range check on number or rotate.
     */
    public PersonnelStatisticalBean(String gender, int number, int rotate) {

        this.gender = gender;
        this.number = number;
        this.rotate = rotate;
    }

    @Override
    public String toString() {
        return "PersonnelStatisticalBean [gender=" + gender + ", number=" + number + ", rotate=" + rotate + "]";
    }


}
