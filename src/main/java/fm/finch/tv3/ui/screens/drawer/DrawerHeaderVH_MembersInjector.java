/*
 * Fills the userRepository field of a DrawerHeaderVH for Dagger, with a value taken from the given
 * Provider. Each injectMembers call asks the Provider again, so whether holders share a repository
 * instance depends on how that binding is scoped. The static method assigns the field directly,
 * which requires the field to be non-private.
 */
package fm.finch.tv3.ui.screens.drawer;

import dagger.MembersInjector;

import fm.finch.tv3.data.repository.UserRepository;

import javax.inject.Provider;

public final class DrawerHeaderVH_MembersInjector implements MembersInjector<DrawerHeaderVH> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DrawerHeaderVH_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<DrawerHeaderVH> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DrawerHeaderVH_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(DrawerHeaderVH instance) {
    // Takes a new value from the Provider on every injection, including re-injection after a
    // holder is reattached.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(
      DrawerHeaderVH instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
