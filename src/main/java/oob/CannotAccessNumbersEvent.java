package oob;

/**
 * Posted when the customer says none of the listed out-of-band numbers can be reached.
 */
public class CannotAccessNumbersEvent {
}
