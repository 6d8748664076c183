/*
 * Stand-in for the workspace server's workspace interface (IOM): a workspace
 * session on a host. Here the host is this machine (see LocalWorkspace).
 */
package com.ralnoro.iom.SAS;

/**
 * A workspace session on a host.
 */
public interface IWorkspace {
}
