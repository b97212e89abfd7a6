// Stand-in for the Trusteer threat-check SDK's failure: the SDK method that failed and its return code.
package com.banking.bankinglibrary.ibm.trusteer;

public class TasDraException extends RuntimeException {
    private final String methodName;
    private final int returnCode;

    public TasDraException(String methodName, int returnCode) {
        super(methodName + " returned " + returnCode);
        this.methodName = methodName;
        this.returnCode = returnCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
