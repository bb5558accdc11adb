/*
 * Describes one end of a connection so that it can be compared, displayed and told apart by type.
 */
package com.valmerel.iclc.io.conn.address;

/**
 * Address of a connection end point: a type name and type-specific details.
 */
public interface IEpAddress {

	String getType();

	/**
	 * @return the type-specific address (for example an InetSocketAddress for UDP)
	 */
	Object getDetails();

	String toDisplayableString();
}
