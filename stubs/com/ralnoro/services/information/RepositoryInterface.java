/*
 * Stand-in for the information service: a repository of the signed-in user.
 */
package com.ralnoro.services.information;

/**
 * A repository the user can read from.
 */
public interface RepositoryInterface {
}
