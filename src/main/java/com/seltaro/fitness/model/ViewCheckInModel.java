/*
 * Holds one check-in row as eleven strings set once in the constructor and read through matching
 * getters. The visit date and time are kept as text and are not parsed or ordered here.
 */
package com.seltaro.fitness.model;

/**
 * One check-in; a service reuses the same fields (see ViewCheckInAdapter).
 */
public class ViewCheckInModel {
    private final String swipeCardID;
    private final String prime;
    private final String firstName;
    private final String lastName;
    /**
     * A field separate from membership_Type. Both are stored and exposed, so a caller must pick
     * the one it means.
     */
    private final String memberType;
    private final String membership_Type;
    private final String dateOfVisit;
    private final String timeOfVisit;
    private final String check_In_Location;
    private final String city;
    private final String zipCode;

    /**
     * Eleven String parameters in a fixed order. Because all of them share a type, a swapped pair
     * (for example city and zipCode, or dateOfVisit and timeOfVisit) compiles and only shows up as
     * wrong text on screen.
     */
    public ViewCheckInModel(String swipeCardID, String prime, String firstName, String lastName, String memberType, String membership_Type, String dateOfVisit, String timeOfVisit, String check_In_Location, String city, String zipCode) {
        this.swipeCardID = swipeCardID;
        this.prime = prime;
        this.firstName = firstName;
        this.lastName = lastName;
        this.memberType = memberType;
        this.membership_Type = membership_Type;
        this.dateOfVisit = dateOfVisit;
        this.timeOfVisit = timeOfVisit;
        this.check_In_Location = check_In_Location;
        this.city = city;
        this.zipCode = zipCode;
    }

    public String getSwipeCardID() {
        return swipeCardID;
    }

    public String getPrime() {
        return prime;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMembership_Type() {
        return membership_Type;
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public String getTimeOfVisit() {
        return timeOfVisit;
    }

    public String getCheck_In_Location() {
        return check_In_Location;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }
}
