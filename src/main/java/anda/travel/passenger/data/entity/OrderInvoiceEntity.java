/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package anda.travel.passenger.data.entity;

public class OrderInvoiceEntity {
}
