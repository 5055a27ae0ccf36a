package mainapp.moduleFactoryInterfaces;

import mainapp.moduleInterfaces.IFileFetchingModule;

/**
 * This interface and other Module Factory interfaces are used to identify and start Modules in {@link MainApp}
 * and implemented by {@link mainapp.providers.ModuleProvider} classes.
 */
public interface IFileFetchingModuleFactory extends IModuleFactory<IFileFetchingModule> { }
