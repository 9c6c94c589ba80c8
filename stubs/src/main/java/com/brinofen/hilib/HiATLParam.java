// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.hilib;

/**
 * A component's arguments from the host's flow definition. No component reads them.
 */
public class HiATLParam {
}
