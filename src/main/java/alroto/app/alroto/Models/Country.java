/*
 * Read-only pair of a country code and a country name, both strings fixed by the constructor
 * without validation.
 */
package alroto.app.alroto.Models;

public class Country {

    private String CountryCode;
    private String CountryName;

    public Country(String countryCode, String countryName) {
        CountryCode = countryCode;
        CountryName = countryName;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }
}
