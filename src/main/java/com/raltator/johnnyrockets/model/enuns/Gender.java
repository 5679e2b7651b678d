/*
 * Pairs each gender with a short code, used for matching and storage, and a display label that
 * toString returns.
 */
package com.raltator.johnnyrockets.model.enuns;

public enum Gender {
    DEFAULT("", ""),
    MALE("m", "Masculino"),
    FEMALE("f", "Feminino");

    String gender;

    String fullGender;

    Gender(String gender, String fullGender) {
        this.gender = gender;
        this.fullGender = fullGender;
    }

    public String getGender() {
        return gender;
    }

    public String getFullGender() {
        return fullGender;
    }

    /**
     * Scans every constant and compares codes with equals, so an unknown code or null gives
     * DEFAULT, and an empty string also gives DEFAULT because its code is "".
     */
    public static Gender findByGender(String gender) {
        for (int index = 0; index < Gender.values().length; index++) {
            if (Gender.values()[index].getGender().equals(gender)) {
                return Gender.values()[index];
            }
        }
        return DEFAULT;
    }

    @Override
    public String toString() {
        return fullGender;
    }

    /**
     * Get the gender array
     *
     * @return gender array
     */
    public static Gender[] getValues() {
        // Leaves DEFAULT out, so callers get only MALE and FEMALE.
        return new Gender[]{
                MALE, FEMALE
        };
    }
}
