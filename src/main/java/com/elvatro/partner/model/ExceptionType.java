package com.elvatro.partner.model;

import java.util.List;

/**
 * A work-order type for package problems, with the exception types that belong to it.
 */
public class ExceptionType {

    private String workOrderType;
    private String workOrderTypeDesc;
    private List<Mapping> mapping;

    public String getWorkOrderType() {
        return workOrderType;
    }

    public String getWorkOrderTypeDesc() {
        return workOrderTypeDesc;
    }

    public List<Mapping> getMapping() {
        return mapping;
    }

    /**
     * An exception type under a work-order type.
     */
    public static class Mapping {

        private String exceptionType;
        private String exceptionTypeDesc;

        public String getExceptionType() {
            return exceptionType;
        }

        public String getExceptionTypeDesc() {
            return exceptionTypeDesc;
        }
    }
}
