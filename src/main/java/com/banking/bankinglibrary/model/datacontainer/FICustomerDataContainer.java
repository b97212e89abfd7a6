package com.banking.bankinglibrary.model.datacontainer;

/**
 * The signed-in customer's record at the institution: segment, e-mail and name.
 */
public class FICustomerDataContainer {

    /** The customer's name. */
    public static class PersonName {
        public String firstName;
        public String lastName;
    }

    /** The person behind the customer record. */
    public static class Person {
        public PersonName personName = new PersonName();
        public String emailAddress;
    }

    public String fiCustomerId;
    public String segmentId;
    public String emailAddress;
    public Person person = new Person();

    public String getSegmentId() {
        return segmentId;
    }
}
