/*
 * Carries a numeric code and message in public fields; because it extends Throwable rather than
 * RuntimeException, it is a checked exception.
 */
package com.soldalin.slct.network.error;

public class ApiException extends Throwable
{
    public int code;
    public String message;

    public ApiException(int code, String message)
    {
        this.code = code;
        this.message = message;
    }
}
