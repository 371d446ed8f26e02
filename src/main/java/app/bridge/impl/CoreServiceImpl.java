/*
 * Registers a CoreService implementation through @ServiceImpl that adds no members of its own.
 */
package app.bridge.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.registry.startup.CoreService;

@ServiceImpl
public class CoreServiceImpl implements CoreService {


}
