package com.ralnoro.services; /* Stand-in for the platform services' base exception. */ public class ServiceException extends Exception { public ServiceException(String message) { super(message); } }
