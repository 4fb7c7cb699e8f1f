/*
 * Empty Serializable base that fixes its stream version id instead of using a computed one.
 */
package com.soldalin.slct.model;

import java.io.Serializable;

public class SerialBase implements Serializable {

    private static final long serialVersionUID = -6557397976006033748L;

}
