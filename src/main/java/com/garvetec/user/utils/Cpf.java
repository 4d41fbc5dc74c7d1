package com.garvetec.user.utils;

/**
 * Brazilian CPF number check: 11 digits (dots and dash allowed), not all the same, whose last two
 * digits are the check digits of the first nine.
 */
public class Cpf {

    public static boolean isValid(String cpf) {
        if (cpf == null) return false;
        String d = cpf.replaceAll("[.\\-\\s]", "");
        if (!d.matches("\\d{11}") || d.chars().distinct().count() == 1) return false;
        return checkDigit(d, 9) == d.charAt(9) - '0' && checkDigit(d, 10) == d.charAt(10) - '0';
    }

    private static int checkDigit(String d, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) sum += (d.charAt(i) - '0') * (length + 1 - i);
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }
}
